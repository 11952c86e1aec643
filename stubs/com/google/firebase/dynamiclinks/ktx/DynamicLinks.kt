package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/*
 * Stand-in for firebase-dynamic-links-ktx (no registry serves it): the builder DSL, called members
 * only, handing on to the served firebase-dynamic-links 18.0.0 (FirebaseDynamicLinks.createDynamicLink
 * and DynamicLink.Builder). DynamicLink.Builder there has setters but no getters, so `link` and
 * `domainUriPrefix` cannot be Kotlin properties of it; the DSL's receiver is a small scope that keeps
 * the last value set and passes it on to the builder.
 */

class DynamicLinkScope internal constructor(val builder: DynamicLink.Builder) {
    var link: Uri? = null
        set(value) {
            field = value
            builder.setLink(value!!)
        }

    var domainUriPrefix: String? = null
        set(value) {
            field = value
            builder.setDomainUriPrefix(value!!)
        }
}

/** Builds a long dynamic link locally, as the ktx `dynamicLink` does. */
fun FirebaseDynamicLinks.dynamicLink(init: DynamicLinkScope.() -> Unit): DynamicLink {
    val scope = DynamicLinkScope(createDynamicLink())
    scope.init()
    return scope.builder.buildDynamicLink()
}

/** Android parameters for the app with this package name. */
fun DynamicLinkScope.androidParameters(
    packageName: String,
    init: DynamicLink.AndroidParameters.Builder.() -> Unit
) {
    val parameters = DynamicLink.AndroidParameters.Builder(packageName)
    parameters.init()
    builder.setAndroidParameters(parameters.build())
}
