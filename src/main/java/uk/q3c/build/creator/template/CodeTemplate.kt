package uk.q3c.build.creator.template

import java.io.File

interface CodeTemplate {

    fun execute(targetFileName: String): File
    val sourceFolder: String
    val name: String
    val targetDir: File

}
