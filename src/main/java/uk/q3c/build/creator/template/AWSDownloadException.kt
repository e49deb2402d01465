/*
 * Unchecked exceptions for a failed download and for a missing target folder.
 */
package uk.q3c.build.creator.template

import java.io.File

class AWSDownloadException(message: String, cause: Throwable) : RuntimeException(message, cause)

class AWSDownloadTargetException(targetDir: File) : RuntimeException("target directory $targetDir does not exist")
