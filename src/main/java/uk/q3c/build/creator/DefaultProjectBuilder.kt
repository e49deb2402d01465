/*
 * Drives project creation through GitPlus. The configuration is loaded from JSON or set directly.
 * execute() loads Gradle properties, registers this object as the local project creator and then
 * runs GitPlus. invoke, the ProjectCreator entry point, creates the configured builder classes,
 * gives each one this object, passes every configuration step to every builder and then runs them.
 * The URI and parent-directory properties read and write the GitPlus configuration objects
 * captured at construction.
 */
package uk.q3c.build.creator

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.inject.Inject
import java.io.File
import java.net.URI
import org.slf4j.LoggerFactory
import uk.q3c.build.creator.template.CodeReplacement
import uk.q3c.build.creator.template.LocalCacheTemplate
import uk.q3c.build.gitplus.gitplus.GitPlus
import uk.q3c.build.gitplus.local.GitLocalConfiguration
import uk.q3c.build.gitplus.local.ProjectCreator
import uk.q3c.build.gitplus.remote.GitRemoteConfiguration

class DefaultProjectBuilder @Inject constructor(private val gitPlus: GitPlus, val builderConstructor: BuilderConstructor) : ProjectBuilder, ProjectCreator {
    private val log = LoggerFactory.getLogger(this.javaClass.name)

    /**
     * Must be set, directly or by configureFromJson, before buildersCount, readTheDocs or invoke;
     * otherwise access throws UninitializedPropertyAccessException.
     */
    override lateinit var configuration: ProjectConfiguration
    /**
     * Must be set before readTheDocs, which resolves every template against this directory.
     */
    override lateinit var templateCacheDirectory: File
    override val local: GitLocalConfiguration = gitPlus.local.configuration
    override val remote: GitRemoteConfiguration = gitPlus.remote.configuration
    override val wiki: GitLocalConfiguration = gitPlus.wikiLocal.configuration
    /**
     * Empty until invoke fills it, and replaced on each invoke.
     */
    var builders: List<Builder> = emptyList()


    override fun configureFromJson(json: String) {
        val mapper = jacksonObjectMapper()
        // Replaces the whole configuration. packageRoot is excluded from JSON, so it is left
        // uninitialized.
        configuration = mapper.readValue<ProjectConfiguration>(json)
    }

    override var remoteProjectURI: URI
        get() = URI(remote.remoteProjectUri)
        set(value) {
            remote.remoteProjectUri(value)
        }
    override var parentDir: File
        get() = local.projectDirParent
        set(value) {
            local.projectDirParent = value
        }

    override fun execute() {
        // Gradle properties are loaded before the creator is registered and GitPlus runs.
        gitPlus.propertiesFromGradle()
        //delegate to the local project builder
        gitPlus.local.setProjectCreator(this)
        gitPlus.execute()
    }

    override fun buildersCount(): Int {
        return configuration.builderClasses.size
    }

    /**
     * Only queues four template steps, each targeting the project's docs folder and replacing
     * "<Project>" with the local project name; nothing is copied until the builders run.
     */
    override fun readTheDocs() {
        val replacement = CodeReplacement("<Project>", local.projectName)
        configuration.template(LocalCacheTemplate(templateCacheDirectory, name = "docs/index.rst", targetDir = File(local.projectDir(), "docs")), changes = listOf(replacement))
        configuration.template(LocalCacheTemplate(templateCacheDirectory, name = "docs/conf.py", targetDir = File(local.projectDir(), "docs")), changes = listOf(replacement))
        configuration.template(LocalCacheTemplate(templateCacheDirectory, name = "docs/Makefile", targetDir = File(local.projectDir(), "docs")), changes = listOf(replacement))
        configuration.template(LocalCacheTemplate(templateCacheDirectory, name = "docs/specification.rst", targetDir = File(local.projectDir(), "docs")), changes = listOf(replacement))
    }


    override operator fun invoke(configuration: GitLocalConfiguration) {
        log.info("creating local project in ${configuration.projectDir()}")
        builders = builderConstructor.buildersFor(this.configuration.builderClasses)

        // refer to the builders
        builders.forEach {
            it.projectCreator(this)
        }

        // pass the config parameters to the builders
        this.configuration.immutableSteps.forEach { step ->
            builders.forEach {
                it.configParam(step)
            }
        }

        // execute
        builders.forEach { it.execute() }
    }
}
