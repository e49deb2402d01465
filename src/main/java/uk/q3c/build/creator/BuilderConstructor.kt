package uk.q3c.build.creator

/**
 * Makes one [Builder] of each class given, in the order given
 */
class BuilderConstructor {
    /**
     * Each class needs an accessible no-argument constructor, or newInstance throws.
     */
    fun buildersFor(builderClasses: List<Class<out Builder>>): List<Builder> {
        return builderClasses.map { it.getDeclaredConstructor().newInstance() }
    }
}
