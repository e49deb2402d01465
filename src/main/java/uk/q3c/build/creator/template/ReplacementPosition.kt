package uk.q3c.build.creator.template

/**
 * The positions within a file a [CodeReplacement] can be made
 */
enum class ReplacementPosition {
    /**
     * FIRST changes only the earliest match; ALL changes every match.
     */
    FIRST, ALL
}
