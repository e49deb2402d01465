/*
 * Describes what a new project should contain: the builder classes to create and an ordered list
 * of configuration steps. Fluent methods append steps and return this, so calls can be chained.
 * The configuration serializes to JSON with Jackson. immutableSteps and packageRoot are excluded
 * from JSON, so packageRoot does not survive a round trip.
 */
package uk.q3c.build.creator

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.common.collect.ImmutableList
import com.google.inject.Inject
import uk.q3c.build.creator.dir.DirectoryBuilder
import uk.q3c.build.creator.git.GitKeepBuilder
import uk.q3c.build.creator.gradle.GradleGroovyBuilder
import uk.q3c.build.creator.template.CodeReplacement
import uk.q3c.build.creator.template.CodeTemplate
import uk.q3c.build.creator.template.TemplateBuilder
import uk.q3c.build.creator.template.TemplateWithModifications

data class ProjectConfiguration @Inject constructor(val name: String = "config") {
    /**
     * Default builders; DefaultProjectBuilder creates and runs them in this list order.
     */
    var builderClasses: List<Class<out Builder>> = listOf(
            GradleGroovyBuilder::class.java,
            DirectoryBuilder::class.java,
            GitKeepBuilder::class.java,
            TemplateBuilder::class.java,
    )
    /**
     * Keeps insertion order and allows duplicates, so calling baseVersion twice adds two
     * BaseVersion steps and builders receive both.
     */
    var steps = mutableListOf<ConfigStep>()
    @JsonIgnore
    lateinit var packageRoot: String

    fun json(): String {
        val mapper = jacksonObjectMapper()
        return mapper.writeValueAsString(this)
    }

    /**
     * Returns a fresh copy on each read, so later additions to steps do not change a list already
     * handed out.
     */
    @get:JsonIgnore
    val immutableSteps: ImmutableList<ConfigStep>
        get() {
            return ImmutableList.copyOf(steps)
        }

    fun baseVersion(baseVersion: String): ProjectConfiguration {
        steps.add(BaseVersion(baseVersion))
        return this
    }

    /**
     * Sets a field rather than adding a step, so builders do not receive it through configParam.
     */
    fun basePackage(basePackage: String): ProjectConfiguration {
        packageRoot = basePackage
        return this
    }

    fun testSet(setName: String, testFramework: TestFramework, version: String): ProjectConfiguration {
        steps.add(TestSet(setName, testFramework, version))
        return this
    }

    /**
     * The empty renameTo default and the empty changes list are stored as given in the step.
     */
    fun template(template: CodeTemplate, renameTo: String = "", changes: List<CodeReplacement> = emptyList()): ProjectConfiguration {
        steps.add(TemplateWithModifications(template, renameTo, changes))
        return this
    }

    fun mavenPublishing(value: Boolean): ProjectConfiguration {
        steps.add(MavenPublishing(value))
        return this
    }

    fun source(language: Language, version: String): ProjectConfiguration {
        steps.add(SourceLanguage(language, version))
        return this
    }

}
