package uk.q3c.build.creator.git

import java.io.File
import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder

/**
 * Puts an empty .gitkeep in every empty folder of the project, so that git keeps it
 */
class GitKeepBuilder : Builder {
    private lateinit var projectDir: File

    override fun projectCreator(creator: ProjectBuilder) {
        projectDir = creator.local.projectDir()
    }

    /**
     * Takes no configuration; every step is ignored.
     */
    override fun configParam(configStep: ConfigStep) {
    }

    override fun execute() {
        // The .git tree is skipped. toList checks every folder before any .gitkeep is written. The
        // !! throws if a folder cannot be listed.
        projectDir.walkTopDown().onEnter { it.name != ".git" }.filter { it.isDirectory && it.list()!!.isEmpty() }.toList()
                .forEach { File(it, ".gitkeep").createNewFile() }
    }
}
