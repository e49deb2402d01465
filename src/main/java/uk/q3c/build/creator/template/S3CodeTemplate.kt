/*
 * Downloads a template object from an S3 bucket into targetDir, passing itself as the descriptor
 * so the reader gets bucket and key from it.
 */
package uk.q3c.build.creator.template

import java.io.File

import uk.q3c.build.creator.aws.AWSS3Reader

data class S3CodeTemplate(override val bucket: String = "example-maven", override val sourceFolder: String = "common/build/script", override val name: String, override val targetDir: File) : CodeTemplate, S3ObjectDescriptor {

    override fun execute(targetFileName: String): File {
        val reader = AWSS3Reader()
        return reader.downloadFile(this, targetDir, targetFileName)
    }


}
