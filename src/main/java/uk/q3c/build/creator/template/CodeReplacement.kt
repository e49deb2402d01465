package uk.q3c.build.creator.template

data class CodeReplacement(val placeHolderName: String, val value: String, val position: ReplacementPosition = ReplacementPosition.ALL, val placeHolderPrefix: String = "[{<", val placeHolderSuffix: String = ">}]") {
    val placeHolder: String
        get() = placeHolderPrefix + placeHolderName + placeHolderSuffix
}
