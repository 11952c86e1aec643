/*
 * Copies topic data field by field between the stored JTopicEntity row and the Topic model, and
 * turns a list of rows into a new ArrayList of Topic in input order.
 */
package app.jawab.chat.database.jawabtopics

import app.jawab.chat.model.Topic

class TopicsCacheMapper {

    fun mapFromEntity(entity: JTopicEntity): Topic {
        // Arguments are positional, so Topic's constructor order decides which value lands in
        // which field, and swapped String fields would compile unnoticed.
        return Topic(
                entity.avatar,
                entity.description,
                entity.id,
                entity.ref_id,
                entity.title
        )
    }

    fun mapToEntity(domainModel: Topic): JTopicEntity {
        // Positional as well, but here id comes first, matching JTopicEntity's declaration.
        return JTopicEntity(
                domainModel.id,
                domainModel.avatar,
                domainModel.description,
                domainModel.ref_id,
                domainModel.title
        )
    }

    fun toItemList(allTopics: List<JTopicEntity>): ArrayList<Topic> {
        val allItems = arrayListOf<Topic>()
        // Each row is added in input order; an empty input gives an empty list.
        allTopics.map {
            allItems.add(mapFromEntity(it))
         }
        return allItems
    }
}
