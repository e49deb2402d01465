/*
 * Keeps every config step in the order given, and on execute walks them once, sorting the output
 * into three parts: plugin ids, top-level body lines and dependencies. It then writes build.gradle
 * as a plugins block, the body, the repositories line and a dependencies block. Steps of any other
 * kind add nothing, and projectCreator must be called before execute so the project folder is set.
 */
package uk.q3c.build.creator.gradle

import java.io.File
import uk.q3c.build.creator.BaseVersion
import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.Language
import uk.q3c.build.creator.MavenPublishing
import uk.q3c.build.creator.ProjectBuilder
import uk.q3c.build.creator.SourceLanguage
import uk.q3c.build.creator.TestFramework
import uk.q3c.build.creator.TestSet

/**
 * Writes build.gradle (Groovy DSL) from the [BaseVersion], [SourceLanguage], [TestSet] and [MavenPublishing] steps
 */
class GradleGroovyBuilder : Builder {
    private lateinit var projectDir: File
    private val configSteps = mutableListOf<ConfigStep>()

    override fun projectCreator(creator: ProjectBuilder) {
        projectDir = creator.local.projectDir()
    }

    override fun configParam(configStep: ConfigStep) {
        configSteps.add(configStep)
    }

    override fun execute() {
        // A linked set keeps first-seen order and drops repeats, so a GROOVY language plus a Spock
        // test set writes id 'groovy' once.
        val plugins = linkedSetOf<String>()
        val body = mutableListOf<String>()
        val dependencies = mutableListOf<String>()
        for (step in configSteps) {
            when (step) {
                is BaseVersion -> body.add("version = '${step.baseVersion}'")
                is SourceLanguage -> when (step.language) {
                    Language.JAVA -> {
                        plugins.add("id 'java'")
                        body.add("sourceCompatibility = '${step.languageVersion()}'")
                    }
                    Language.KOTLIN -> {
                        // The same language version is used for the plugin and for kotlin-stdlib.
                        plugins.add("id 'org.jetbrains.kotlin.jvm' version '${step.languageVersion()}'")
                        dependencies.add("implementation 'org.jetbrains.kotlin:kotlin-stdlib:${step.languageVersion()}'")
                    }
                    Language.GROOVY -> {
                        plugins.add("id 'groovy'")
                        dependencies.add("implementation 'org.codehaus.groovy:groovy-all:${step.languageVersion()}'")
                    }
                }
                is TestSet -> {
                    val library = when (step.testFramework) {
                        TestFramework.JUNIT -> "junit:junit"
                        TestFramework.SPOCK -> {
                            plugins.add("id 'groovy'")
                            "org.spockframework:spock-core"
                        }
                    }
                    // A set named test uses the built-in testImplementation; any other name, e.g.
                    // integrationTest, also gets a sourceSets line and the configuration
                    // integrationTestImplementation.
                    val configuration = if (step.setName == "test") "testImplementation" else {
                        body.add("sourceSets { ${step.setName} {} }")
                        "${step.setName}Implementation"
                    }
                    dependencies.add("$configuration '$library:${step.version}'")
                }
                is MavenPublishing -> if (step.useIt) {
                    plugins.add("id 'maven-publish'")
                    body.add("publishing { publications { maven(MavenPublication) { from components.java } } }")
                }
            }
        }
        // Plugins and dependencies are indented four spaces; with no steps the plugins and
        // dependencies blocks are still written, empty.
        val text = "plugins {\n" + plugins.joinToString("") { "    $it\n" } + "}\n\n" + body.joinToString("") { "$it\n" } +
                "repositories { mavenCentral() }\n\ndependencies {\n" + dependencies.joinToString("") { "    $it\n" } + "}\n"
        // writeText replaces any build.gradle already there.
        File(projectDir, "build.gradle").writeText(text)
    }
}
