/*
 * Gathers template steps during configuration and, on execute, has each template produce its file,
 * then applies that step's placeholder replacements in list order. Steps run in the order they
 * were added.
 */
package uk.q3c.build.creator.template

import java.io.File

import org.apache.commons.io.FileUtils

import uk.q3c.build.creator.Builder
import uk.q3c.build.creator.ConfigStep
import uk.q3c.build.creator.ProjectBuilder

class TemplateBuilder : Builder {

    var configSteps: MutableList<TemplateWithModifications> = mutableListOf()
    lateinit var projectDir: File

    override fun projectCreator(creator: ProjectBuilder) {
        projectDir = creator.local.projectDirParent
    }

    override fun execute() {
        for (configStep in configSteps) {
            val template = configStep.template
            // An empty renameTo keeps the template name's last path segment, e.g.
            // scripts/build.gradle becomes build.gradle.
            val targetFileName = if (configStep.renameTo.isEmpty()) {
                template.name.split("/").last()
            } else {
                configStep.renameTo
            }
            val targetFile: File = template.execute(targetFileName)

            for (replacement in configStep.codeReplacements) {
                makeReplacement(targetFile, replacement)
            }
        }
    }

    private fun makeReplacement(targetFile: File, replacement: CodeReplacement) {
        // The whole file is read and rewritten for each replacement, so a later replacement sees
        // the text left by earlier ones.
        val s = FileUtils.readFileToString(targetFile)
        val modified = when (replacement.position) {
            ReplacementPosition.FIRST -> s.replaceFirst(replacement.placeHolder, replacement.value)
            ReplacementPosition.ALL -> s.replace(replacement.placeHolder, replacement.value)
        }
        FileUtils.writeStringToFile(targetFile, modified)
    }


    override fun configParam(configStep: ConfigStep) {
        // Steps of any other type are ignored without error.
        if (configStep is TemplateWithModifications) {
            configSteps.add(configStep)
        }
    }

}
