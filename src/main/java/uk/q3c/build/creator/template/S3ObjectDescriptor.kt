/*
 * Derives an S3 object key and bucket-qualified path from a template's folder and name; both stay
 * out of JSON.
 */
package uk.q3c.build.creator.template

import com.fasterxml.jackson.annotation.JsonIgnore

interface S3ObjectDescriptor : CodeTemplate {

    @get:JsonIgnore
    val key: String
        get() = sourceFolder + "/" + name

    val bucket: String

    @get:JsonIgnore
    val path: String
        get() = bucket + "/" + key

}
