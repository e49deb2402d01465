/*
 * Checks that a configuration written by json() and read back by configureFromJson gives the same
 * name, steps and builder classes.
 */
package uk.q3c.build.creator

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import uk.q3c.build.creator.git.GitKeepBuilder
import uk.q3c.build.creator.template.CodeReplacement
import uk.q3c.build.creator.template.LocalCacheTemplate
import uk.q3c.build.creator.template.ReplacementPosition
import uk.q3c.build.creator.template.S3CodeTemplate
import uk.q3c.build.gitplus.gitplus.GitPlus

class JsonTest {

    @Test
    fun readsBackWhatItWrites() {
        // Mixes an empty language version, a Spock set and both template kinds, one with a rename
        // and change, so the step list comparison covers every kind written.
        val configuration = ProjectConfiguration("json").baseVersion("1.0").source(Language.GROOVY, "").mavenPublishing(true)
                .testSet("test", TestFramework.SPOCK, "2.3")
                .template(LocalCacheTemplate(File("/cache"), name = "a", targetDir = File("/t")), "b", listOf(CodeReplacement("x", "y", ReplacementPosition.FIRST)))
                .template(S3CodeTemplate(name = "c", targetDir = File("/t")))
        // A non-default builder list checks that the classes are written and read back too.
        configuration.builderClasses = listOf(GitKeepBuilder::class.java)
        val builder = DefaultProjectBuilder(GitPlus(), BuilderConstructor())

        builder.configureFromJson(configuration.json())

        assertEquals("json", builder.configuration.name)
        assertEquals(configuration.steps, builder.configuration.steps)
        assertEquals(configuration.builderClasses, builder.configuration.builderClasses)
    }
}
