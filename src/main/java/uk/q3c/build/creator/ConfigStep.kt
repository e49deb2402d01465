/*
 * Marker type for configuration steps; Jackson writes each concrete class name, so lists of steps
 * deserialize to their real types.
 */
package uk.q3c.build.creator

import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
interface ConfigStep
