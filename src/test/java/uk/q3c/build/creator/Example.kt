package uk.q3c.build.creator

import com.google.inject.Guice
import java.io.File
import java.nio.file.Files
import uk.q3c.build.creator.aws.AWSS3Reader

/**
 * A caller's use of the library: creates a project from a JSON configuration, with the ReadTheDocs templates
 * taken from the template bucket. Arguments: configuration file, parent folder, project name, base package.
 */
fun main(args: Array<String>) {
    // Fewer than four arguments throw ArrayIndexOutOfBoundsException here.
    val (configurationFile, parentDir, projectName, basePackage) = args
    val cache = Files.createTempDirectory("template-cache").toFile()
    // This fills the cache from the bucket's "common" folder, which readTheDocs later reads.
    AWSS3Reader().downloadFolder("example-maven", "common", cache)

    val builder = Guice.createInjector().getInstance(DefaultProjectBuilder::class.java)
    builder.configureFromJson(File(configurationFile).readText())
    builder.configuration.basePackage(basePackage)
    builder.parentDir = File(parentDir)
    builder.local.projectName = projectName
    builder.templateCacheDirectory = cache
    builder.readTheDocs()
    builder.execute()
    println("Project created in ${builder.local.projectDir()}")
}
