/*
 * Contract for file-producing templates; Jackson stores the implementing class name so JSON can
 * restore the concrete type.
 */
package uk.q3c.build.creator.template

import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.io.File

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
interface CodeTemplate {

    fun execute(targetFileName: String): File
    val sourceFolder: String
    val name: String
    val targetDir: File

}
