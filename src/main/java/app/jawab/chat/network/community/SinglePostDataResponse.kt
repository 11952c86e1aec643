/*
 * Wraps a single PostData result, which defaults to PostData() when none is given.
 */
package app.jawab.chat.network.community

import app.jawab.chat.model.PostData

data class SinglePostDataResponse (
    val result: PostData  = PostData())
