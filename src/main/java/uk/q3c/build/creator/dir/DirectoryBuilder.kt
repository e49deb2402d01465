/*
 * Gathers SourceLanguage and TestSet steps from configParam, then on execute makes the package
 * folders under the project folder; projectCreator must be called first, since execute reads the
 * lateinit creator.
 */
package uk.q3c.build.creator.dir

import java.io.File
import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder
import uk.q3c.build.creator.SourceLanguage
import uk.q3c.build.creator.TestFramework
import uk.q3c.build.creator.TestSet

/**
 * Creates the source folder of each [SourceLanguage] and the folders of each [TestSet], under the base package
 */
class DirectoryBuilder : Builder {
    private lateinit var creator: ProjectBuilder
    private val sourceLanguages = mutableListOf<SourceLanguage>()
    private val testSets = mutableListOf<TestSet>()

    override fun projectCreator(creator: ProjectBuilder) {
        this.creator = creator
    }

    override fun configParam(configStep: ConfigStep) {
        if (configStep is SourceLanguage) sourceLanguages.add(configStep)
        if (configStep is TestSet) testSets.add(configStep)
    }

    override fun execute() {
        val projectDir = creator.local.projectDir()
        // Package root "com.example" becomes "com/example", so JAVA gives
        // src/main/java/com/example.
        val packagePath = creator.configuration.packageRoot.replace('.', '/')
        val languageDirs = sourceLanguages.map { it.language.name.lowercase() }
        languageDirs.forEach { File(projectDir, "src/main/$it/$packagePath").mkdirs() }
        for (testSet in testSets) {
            // Spock test sets always use groovy; other test sets reuse every source language
            // folder, so with no SourceLanguage step a JUNIT set makes nothing.
            val dirs = if (testSet.testFramework == TestFramework.SPOCK) listOf("groovy") else languageDirs
            dirs.forEach { File(projectDir, "src/${testSet.setName}/$it/$packagePath").mkdirs() }
        }
    }
}
