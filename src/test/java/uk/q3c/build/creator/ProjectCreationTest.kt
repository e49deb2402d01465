/*
 * Tests full project creation through Guice and DefaultProjectBuilder, then GradleGroovyBuilder
 * and TemplateBuilder on their own. createsProject sets the builder's folders, name, remote and
 * configuration, calls execute, then checks build.gradle, the .gitkeep files in empty package
 * folders, a template with one replacement, and a single clean git commit. Each test writes only
 * under the JUnit temporary folder.
 */
package uk.q3c.build.creator

import com.google.inject.Guice
import java.io.File
import java.net.URI
import org.eclipse.jgit.api.Git
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import uk.q3c.build.creator.gradle.GradleGroovyBuilder
import uk.q3c.build.creator.template.CodeReplacement
import uk.q3c.build.creator.template.LocalCacheTemplate
import uk.q3c.build.creator.template.ReplacementPosition
import uk.q3c.build.creator.template.TemplateBuilder
import uk.q3c.build.creator.template.TemplateException
import uk.q3c.build.creator.template.TemplateWithModifications
import uk.q3c.build.gitplus.gitplus.GitPlus

class ProjectCreationTest {
    @TempDir
    lateinit var temp: File

    @Test
    fun createsProject() {
        val cache = File(temp, "cache")
        // The template sits under common/build/script of the cache; with FIRST only the first of
        // its two markers is replaced, as the README assertion expects.
        File(cache, "common/build/script/README.md").apply { parentFile.mkdirs() }.writeText("# [{<name>}] [{<name>}]")
        val builder = Guice.createInjector().getInstance(DefaultProjectBuilder::class.java)
        builder.parentDir = temp
        builder.local.projectName = "demo"
        builder.remoteProjectURI = URI("https://example.com/demo")
        builder.templateCacheDirectory = cache
        val projectDir = File(temp, "demo")
        builder.configuration = ProjectConfiguration().baseVersion("1.2.3").basePackage("com.example").source(Language.JAVA, "")
                .testSet("test", TestFramework.JUNIT, "4.13.2").testSet("integrationTest", TestFramework.SPOCK, "2.3").mavenPublishing(true)
                .template(LocalCacheTemplate(cache, name = "README.md", targetDir = projectDir),
                        changes = listOf(CodeReplacement("name", "demo", ReplacementPosition.FIRST)))

        builder.execute()

        assertEquals("https://example.com/demo", builder.remote.remoteProjectUri)
        assertEquals(4, builder.buildersCount())
        val gradle = File(projectDir, "build.gradle").readText()
        // id 'groovy' comes from the Spock set, since the only source language is JAVA; the test
        // expects '1.8' from the empty Java version.
        listOf("id 'java'", "id 'groovy'", "id 'maven-publish'", "version = '1.2.3'", "sourceCompatibility = '1.8'",
                "sourceSets { integrationTest {} }", "testImplementation 'junit:junit:4.13.2'",
                "integrationTestImplementation 'org.spockframework:spock-core:2.3'", "from components.java").forEach {
            assertTrue(gradle.contains(it), it)
        }
        // These folders stay empty after DirectoryBuilder, so each gets a .gitkeep; the Spock set
        // gets groovy rather than java.
        listOf("src/main/java", "src/test/java", "src/integrationTest/groovy").forEach {
            assertTrue(File(projectDir, "$it/com/example/.gitkeep").isFile, it)
        }
        assertEquals("# demo [{<name>}]", File(projectDir, "README.md").readText())
        Git.open(projectDir).use {
            // One commit and a clean status mean every created file, .gitkeep files included, was
            // added and committed.
            assertEquals(1, it.log().call().count())
            assertTrue(it.status().call().isClean)
        }
    }

    @Test
    fun gradleKotlinWithoutPublishing() {
        val builder = GradleGroovyBuilder()
        // An empty project name makes the project folder temp itself, so build.gradle is written
        // directly in temp.
        builder.projectCreator(DefaultProjectBuilder(GitPlus(), BuilderConstructor()).apply {
            parentDir = temp
            local.projectName = ""
        })
        builder.configParam(SourceLanguage(Language.KOTLIN, "2.2.21"))
        builder.configParam(MavenPublishing(false))
        builder.execute()
        val gradle = File(temp, "build.gradle").readText()
        assertTrue(gradle.contains("id 'org.jetbrains.kotlin.jvm' version '2.2.21'"))
        assertTrue(gradle.contains("implementation 'org.jetbrains.kotlin:kotlin-stdlib:2.2.21'"))
        // Neither the plugin nor the publishing block may appear when MavenPublishing is false.
        assertFalse(gradle.contains("publish"))
    }

    @Test
    fun templateReplacesAllAndRenames() {
        // The source file sits under common/build/script of the cache folder; the replacement
        // given without a position must change both markers.
        File(temp, "common/build/script/a.txt").apply { parentFile.mkdirs() }.writeText("[{<v>}] and [{<v>}]")
        val builder = TemplateBuilder()
        builder.configParam(TemplateWithModifications(LocalCacheTemplate(temp, name = "a.txt", targetDir = temp), "b.txt", listOf(CodeReplacement("v", "1"))))
        builder.execute()
        assertEquals("1 and 1", File(temp, "b.txt").readText())
        // The result exists only under its new name; no a.txt is left in the target.
        assertFalse(File(temp, "a.txt").exists())
    }

    @Test
    fun missingTemplateFails() {
        val builder = TemplateBuilder()
        builder.configParam(TemplateWithModifications(LocalCacheTemplate(temp, name = "none.txt", targetDir = temp)))
        // A template absent from the cache makes execute throw TemplateException.
        assertThrows<TemplateException> { builder.execute() }
    }
}
