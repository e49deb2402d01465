// Stand-in for Amazon S3: s3proxy with its in-memory "transient" blob store on 127.0.0.1, holding the bucket
// example-maven with the files kept under stubs/s3/bucket. Point AWSS3Reader at it with -Ds3.endpoint=<endpoint>.
package uk.q3c.build.creator.aws

import java.io.File
import java.net.URI
import org.gaul.s3proxy.S3Proxy
import org.jclouds.ContextBuilder
import org.jclouds.blobstore.BlobStoreContext

object S3StandIn {

    /** Starts the stand-in on [port] (0 for any free port) and returns its endpoint */
    fun start(port: Int = 0): String {
        val blobStore = ContextBuilder.newBuilder("transient").build(BlobStoreContext::class.java).blobStore
        val proxy = S3Proxy.builder().blobStore(blobStore).endpoint(URI("http://127.0.0.1:$port")).build()
        proxy.start()
        blobStore.createContainerInLocation(null, "example-maven")
        val bucketDir = File("stubs/s3/bucket")
        bucketDir.walkTopDown().filter { it.isFile }.forEach {
            blobStore.putBlob("example-maven", blobStore.blobBuilder(it.relativeTo(bucketDir).invariantSeparatorsPath).payload(it).build())
        }
        return "http://127.0.0.1:${proxy.port}"
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("S3 stand-in at ${start(args.firstOrNull()?.toInt() ?: 9000)}")
        Thread.currentThread().join()
    }
}
