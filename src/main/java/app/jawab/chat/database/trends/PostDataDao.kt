/*
 * Room queries over the posts table, where rows are grouped by accountId and read in ascending id
 * order. reposByName feeds paging, getFirstPost and getCount read a single account, and insertAll
 * replaces any row whose key clashes.
 */
package app.jawab.chat.database.trends

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.jawab.chat.model.PostDataEntity

/**
 * Data Access Object for the cached trend posts.
 */
@Dao
interface PostDataDao {

    @Query("SELECT * FROM posts WHERE accountId = :id ORDER BY id ASC")
    fun reposByName(id: String): PagingSource<Int, PostDataEntity>

    /**
     * Selects up to three rows of the account with a lower id, in ascending order. Room returns
     * the first of them, so the result is the lowest-id row below id, or null when there is none.
     */
    @Query("SELECT * FROM posts WHERE id < :id AND accountId = :accountId ORDER BY id ASC limit 3")
    suspend fun getFirstItem(id: Int, accountId: String): PostDataEntity?

    @Query("SELECT * FROM posts WHERE accountId = :accountId ORDER BY id ASC limit 1")
    suspend fun getFirstPost(accountId: String): PostDataEntity?

    @Query("SELECT count(*) FROM posts WHERE accountId = :accountId")
    suspend fun getCount(accountId: String): Int

    /**
     * Insert a list of posts in the database. If a post already exists, replace it.
     *
     * @param repos the posts to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(repos: List<PostDataEntity>)

    @Query("DELETE FROM posts WHERE accountId = :accountId")
    suspend fun clearRepos(accountId: String)

    @Query("DELETE FROM posts WHERE accountId = :accountId")
    suspend fun clearAllRepos(accountId: String)

    /**
     * Deletes the posts of every account, unlike the two account-scoped deletes above.
     */
    @Query("DELETE FROM posts")
    suspend fun clearAllPosts()

    /**
     * deletePostById and updatePost match on id alone, whatever the account; updatePost replaces
     * the whole stored JSON.
     */
    @Query("DELETE FROM posts WHERE id = :id")
    suspend fun deletePostById(id: Int)

    @Query("UPDATE posts SET postvalue=:data WHERE id = :postId")
    suspend fun updatePost(postId: Int, data: String)
}
