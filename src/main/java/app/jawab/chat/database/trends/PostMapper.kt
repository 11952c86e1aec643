/*
 * Converts between PostData and PostDataEntity, whose postvalue holds the post as JSON.
 * mapFromEntity parses that JSON back. mapToEntity wraps it with the id (0 when null) and the
 * string "trends", and the two-argument form then sets accountId.
 */
package app.jawab.chat.database.trends

import app.jawab.chat.model.PostData
import app.jawab.chat.model.PostDataEntity
import app.jawab.chat.utils.toJson
import com.google.gson.Gson

class PostMapper {

    fun mapFromEntity(entity: PostDataEntity): PostData {
        val gson = Gson()
        return gson.fromJson(entity.postvalue, PostData::class.java)
    }

    fun mapToEntity(domainModel: PostData): PostDataEntity {
        return PostDataEntity(
            domainModel.id ?: 0,
            "trends",
            domainModel.toJson()
        )
    }

    fun mapToEntity(accountId: String, domainModel: PostData): PostDataEntity {
        val postDataEntity =  mapToEntity(domainModel)
        postDataEntity.accountId = accountId
        return postDataEntity
    }
}
