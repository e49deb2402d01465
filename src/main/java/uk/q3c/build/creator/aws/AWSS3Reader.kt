/*
 * Copies objects from S3 into a local directory: one object is streamed into a single file, or
 * every object listed under a prefix is fetched through a transfer manager. Each call builds its
 * own client with s3(). That client points at the endpoint in the s3.endpoint system property when
 * it is set, and otherwise at the EU_WEST_2 region. Every local target is checked with isWithin
 * before anything is written.
 */
package uk.q3c.build.creator.aws

import com.amazonaws.client.builder.AwsClientBuilder
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3ClientBuilder
import com.amazonaws.services.s3.model.ObjectListing
import com.amazonaws.services.s3.transfer.Download
import com.amazonaws.services.s3.transfer.TransferManager
import com.amazonaws.services.s3.transfer.TransferManagerBuilder
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import uk.q3c.build.creator.template.AWSDownloadException
import uk.q3c.build.creator.template.AWSDownloadTargetException
import uk.q3c.build.creator.template.S3ObjectDescriptor
import java.io.File
import java.io.FileOutputStream

class AWSS3Reader {
    private val log: Logger = LoggerFactory.getLogger(this.javaClass.name)

    fun downloadFile(source: S3ObjectDescriptor, targetDir: File, targetFileName: String = ""): File {
        if (!targetDir.exists()) {
            throw AWSDownloadTargetException(targetDir)
        } else {
            try {
                // With no explicit name, the last path segment of the object name is used, so
                // "templates/app/build.gradle" becomes "build.gradle".
                val targetName = if (targetFileName.isEmpty()) source.name.split("/").last() else targetFileName
                val targetFile = File(targetDir, targetName)
                if (!isWithin(targetDir, targetFile)) {
                    // This is thrown inside the try, so callers receive it wrapped in
                    // AWSDownloadException.
                    throw IllegalArgumentException("target file $targetName resolves outside of $targetDir")
                }

                val s3 = s3()
                log.debug("Downloading object with key ${source.key} from bucket ${source.bucket}")
                val o = s3.getObject(source.bucket, source.key)
                o.objectContent.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        val readBuf = ByteArray(1024)
                        var done = false
                        // Copies in 1024-byte chunks until read returns no bytes.
                        while (!done) {
                            val readLength = input.read(readBuf)
                            if (readLength > 0) output.write(readBuf, 0, readLength) else done = true
                        }
                    }
                }
                return targetFile
            } catch (e: Exception) {
                // Every failure inside the try is rethrown with the source path. The
                // missing-directory case above is thrown outside the try and is not wrapped.
                throw  AWSDownloadException("failed to download object from ${source.path}", e)
            }
        }
    }

    fun downloadFolder(bucketName: String, folderName: String, targetDir: File) {
        val objects: ObjectListing = s3().listObjects(bucketName, folderName)
        val tx: TransferManager = TransferManagerBuilder.standard().withS3Client(s3()).build()
        val downloads = mutableListOf<Download>()
        for (summary in objects.objectSummaries) {
            // Keys keep their slashes, so the folder layout under the prefix is recreated beneath
            // targetDir.
            val targetFile = File(targetDir, summary.key)
            if (!isWithin(targetDir, targetFile)) {
                throw IllegalArgumentException("object key ${summary.key} resolves outside of $targetDir")
            }
            val download = tx.download(bucketName, summary.key, targetFile)
            downloads.add(download)
        }
        var allDone = false
        log.debug("${objects.objectSummaries.size} objects identified for download")
        // poll once a second until every transfer reports done
        while (!allDone) {
            log.debug("Waiting for downloads to complete")
            // Each pass starts by assuming success and stops at the first unfinished download. The
            // sleep still runs once after everything is done.
            allDone = true
            for (d in downloads) {
                if (!d.isDone) {
                    allDone = false
                    break
                }
            }
            Thread.sleep(1000)
        }
        // Releases the transfer manager only after every download reports done.
        tx.shutdownNow()
    }

    private fun isWithin(baseDir: File, candidate: File): Boolean {
        // Canonical paths resolve ".." and symbolic links. Path.startsWith compares whole name
        // elements, so /tmp/ab does not count as being within /tmp/a.
        val basePath = baseDir.canonicalFile.toPath()
        return candidate.canonicalFile.toPath().startsWith(basePath)
    }

    private fun s3(): AmazonS3 {
        val endpoint = System.getProperty("s3.endpoint")
        if (endpoint != null) {
            return AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
                .withEndpointConfiguration(AwsClientBuilder.EndpointConfiguration(endpoint, Regions.EU_WEST_2.getName())).build()
        }
        return AmazonS3ClientBuilder.standard().withRegion(Regions.EU_WEST_2).build()
    }

}
