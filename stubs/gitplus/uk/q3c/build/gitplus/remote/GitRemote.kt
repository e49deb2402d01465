// Stand-in for the maker's GitPlus library: the remote's settings only; no hosted remote is contacted.
package uk.q3c.build.gitplus.remote

import java.net.URI

class GitRemoteConfiguration {
    var remoteProjectUri: String = ""

    fun remoteProjectUri(uri: URI) {
        remoteProjectUri = uri.toString()
    }
}

class GitRemote {
    val configuration = GitRemoteConfiguration()
}
