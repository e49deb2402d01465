// Stand-in for the maker's GitPlus library: the local repository's settings, and the callback that creates its content.
package uk.q3c.build.gitplus.local

import java.io.File

class GitLocalConfiguration {
    lateinit var projectDirParent: File
    lateinit var projectName: String

    fun projectDir(): File {
        return File(projectDirParent, projectName)
    }
}

interface ProjectCreator {
    operator fun invoke(configuration: GitLocalConfiguration)
}

class GitLocal {
    val configuration = GitLocalConfiguration()
    var projectCreator: ProjectCreator? = null
        private set

    fun setProjectCreator(creator: ProjectCreator) {
        projectCreator = creator
    }
}
