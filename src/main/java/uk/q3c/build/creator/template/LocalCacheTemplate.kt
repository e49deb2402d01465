/*
 * Copies a template file from a local cache directory into the target directory under the name
 * passed to execute.
 */
package uk.q3c.build.creator.template

import java.io.File

import org.apache.commons.io.FileUtils

data class LocalCacheTemplate(val cacheDirectory: File,
                              override val sourceFolder: String = "common/build/script",
                              override val name: String,
                              override val targetDir: File) : CodeTemplate {

    override fun execute(targetFileName: String): File {
        val sourceDirectory = File(cacheDirectory, sourceFolder)
        // Source path is cacheDirectory/sourceFolder/name, e.g.
        // cache/common/build/script/a.gradle.
        val sourceFile = File(sourceDirectory, name)
        // A missing source raises TemplateException before any copy is attempted.
        if (!sourceFile.exists()) {
            throw TemplateException("$sourceFile does not exist in template cache")
        }
        val targetFile = File(targetDir, targetFileName)
        // copyFile overwrites an existing target file.
        FileUtils.copyFile(sourceFile, targetFile)
        return targetFile
    }


}
