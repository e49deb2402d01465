/*
 * Describes one placeholder substitution, and whether it replaces the first or every occurrence of
 * the placeholder.
 */
package uk.q3c.build.creator.template

import com.fasterxml.jackson.annotation.JsonIgnore

data class CodeReplacement(val placeHolderName: String, val value: String, val position: ReplacementPosition = ReplacementPosition.ALL, val placeHolderPrefix: String = "[{<", val placeHolderSuffix: String = ">}]") {
    /**
     * Kept out of JSON and always built from prefix, name and suffix.
     */
    @get:JsonIgnore
    val placeHolder: String
        get() = placeHolderPrefix + placeHolderName + placeHolderSuffix
}
