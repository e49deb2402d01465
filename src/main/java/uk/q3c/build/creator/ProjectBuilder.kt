/*
 * Settings for one project-creation run: the GitPlus local, remote and wiki configuration, the
 * project configuration, and operations to load that configuration from JSON, add documentation
 * templates and execute.
 */
package uk.q3c.build.creator

import java.io.File
import java.net.URI
import uk.q3c.build.gitplus.local.GitLocalConfiguration
import uk.q3c.build.gitplus.remote.GitRemoteConfiguration

/**
 * Builds a [ProjectConfiguration] for use by a [ProjectCreator]
 */
interface ProjectBuilder {
    val configuration: ProjectConfiguration
    var templateCacheDirectory: File
    val local: GitLocalConfiguration
    val remote: GitRemoteConfiguration
    val wiki: GitLocalConfiguration
    var remoteProjectURI: URI
    var parentDir: File
    fun buildersCount(): Int
    fun execute()
    fun configureFromJson(json: String)
    fun readTheDocs()

}
