/*
 * Contract for builders: each is given the creator, receives every configuration step, then is
 * executed.
 */
package uk.q3c.build.creator

interface Builder {
    fun projectCreator(creator: ProjectBuilder)
    fun execute()
    fun configParam(configStep: ConfigStep)
}
