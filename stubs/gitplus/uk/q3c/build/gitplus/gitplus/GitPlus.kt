// Stand-in for the maker's GitPlus library (uk.q3c.build.gitplus), with only the members that uk.q3c.build.creator calls.
// The local work is real, through JGit; the hosted remote, the wiki and the credentials that propertiesFromGradle()
// would load are not contacted or rebuilt.
package uk.q3c.build.gitplus.gitplus

import org.eclipse.jgit.api.Git
import uk.q3c.build.gitplus.local.GitLocal
import uk.q3c.build.gitplus.remote.GitRemote

class GitPlus {
    val local = GitLocal()
    val wikiLocal = GitLocal()
    val remote = GitRemote()

    fun propertiesFromGradle(): GitPlus {
        // stand-in: no credentials to load
        return this
    }

    /**
     * Creates the local repository at [GitLocal.configuration]'s project folder, hands it to the project creator,
     * then adds and commits all that was created
     */
    fun execute() {
        val projectDir = local.configuration.projectDir()
        projectDir.mkdirs()
        Git.init().setDirectory(projectDir).call().use { git ->
            local.projectCreator?.invoke(local.configuration)
            git.add().addFilepattern(".").call()
            git.commit().setMessage("Project created").call()
        }
    }
}
