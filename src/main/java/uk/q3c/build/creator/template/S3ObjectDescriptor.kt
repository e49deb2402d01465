package uk.q3c.build.creator.template

interface S3ObjectDescriptor : CodeTemplate {

    val key: String
        get() = sourceFolder + "/" + name

    val bucket: String

    val path: String
        get() = bucket + "/" + key

}
