/*
 * Runs template downloads against a local S3 endpoint: a file renamed and edited, a whole folder
 * copied to a cache and then used by readTheDocs, and the errors of downloadFile. The endpoint and
 * access properties are set once before all tests, and each test writes under its own temporary
 * folder.
 */
package uk.q3c.build.creator.aws

import com.google.inject.Guice
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import uk.q3c.build.creator.DefaultProjectBuilder
import uk.q3c.build.creator.ProjectConfiguration
import uk.q3c.build.creator.template.AWSDownloadException
import uk.q3c.build.creator.template.AWSDownloadTargetException
import uk.q3c.build.creator.template.CodeReplacement
import uk.q3c.build.creator.template.S3CodeTemplate
import uk.q3c.build.creator.template.TemplateBuilder
import uk.q3c.build.creator.template.TemplateWithModifications

class S3Test {
    @TempDir
    lateinit var temp: File

    companion object {
        @JvmStatic
        @BeforeAll
        fun startS3() {
            // These system properties are set before any test builds an AWSS3Reader, so every
            // reader in the class sees the same endpoint and keys.
            System.setProperty("s3.endpoint", S3StandIn.start())
            System.setProperty("aws.accessKeyId", "test")
            System.setProperty("aws.secretKey", "test")
        }
    }

    @Test
    fun s3TemplateDownloadedRenamedAndReplaced() {
        val builder = TemplateBuilder()
        // The key docs/conf.py is saved as settings.py with <Project> replaced by Demo, so its
        // text must start with project = 'Demo'.
        builder.configParam(TemplateWithModifications(S3CodeTemplate(name = "docs/conf.py", targetDir = temp), "settings.py", listOf(CodeReplacement("<Project>", "Demo"))))
        builder.execute()
        assertTrue(File(temp, "settings.py").readText().startsWith("project = 'Demo'"))
    }

    @Test
    fun readTheDocsFromCacheDownloadedFromS3() {
        val cache = File(temp, "cache")
        // Copies the bucket's common folder into the cache, which readTheDocs then reads its
        // templates from.
        AWSS3Reader().downloadFolder("example-maven", "common", cache)
        val builder = Guice.createInjector().getInstance(DefaultProjectBuilder::class.java)
        builder.parentDir = temp
        builder.local.projectName = "demo"
        builder.templateCacheDirectory = cache
        builder.configuration = ProjectConfiguration().basePackage("demo")
        builder.readTheDocs()
        builder.execute()
        // Each docs file must name the project and keep no unreplaced [{< marker.
        listOf("index.rst", "conf.py", "Makefile", "specification.rst").forEach {
            val text = File(temp, "demo/docs/$it").readText()
            assertTrue(text.contains("demo") && !text.contains("[{<"), it)
        }
    }

    @Test
    fun downloadFileErrors() {
        val reader = AWSS3Reader()
        val template = S3CodeTemplate(name = "docs/conf.py", targetDir = temp)
        // A missing target folder, a missing key and a name leading outside the target each fail;
        // the last wraps an IllegalArgumentException, and no file may be left in temp.
        assertThrows<AWSDownloadTargetException> { reader.downloadFile(template, File(temp, "missing")) }
        assertThrows<AWSDownloadException> { reader.downloadFile(template.copy(name = "none.txt"), temp) }
        val outside = assertThrows<AWSDownloadException> { reader.downloadFile(template, temp, "../outside.py") }
        assertTrue(outside.cause is IllegalArgumentException)
        assertEquals(listOf<String>(), temp.list()!!.toList())
    }
}
