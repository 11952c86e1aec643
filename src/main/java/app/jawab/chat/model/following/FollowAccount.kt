package app.jawab.chat.model.following

import app.jawab.chat.model.network.following.FollowerAccount

/**
 * The listing row the paging sources produce and the view model hands to FollowUserAdapter, which
 * names it FollowerAccount: one type under both names.
 */
typealias FollowAccount = FollowerAccount
