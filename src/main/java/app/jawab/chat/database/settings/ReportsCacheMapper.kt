/*
 * Converts between cached ReportsSettingsEntity rows and network ReportItem objects. Each item's
 * label is split into the ar and en columns and rebuilt from them.
 */
package app.jawab.chat.database.settings

import app.jawab.chat.model.network.RemoteSettingsNetwork

class ReportsCacheMapper {
    fun mapFromEntity(entity: ReportsSettingsEntity): RemoteSettingsNetwork.ReportItem {
        return RemoteSettingsNetwork.ReportItem(
            id = entity.id,
            name = RemoteSettingsNetwork.ReportLabel(
                ar = entity.ar,
                en = entity.en
            )
        )

    }
    /**
     * A missing name, or a missing language inside it, is stored as an empty string, so reading
     * the row back gives "" instead of null.
     */
    fun mapToEntity(domainModel: RemoteSettingsNetwork.ReportItem): ReportsSettingsEntity {
        return ReportsSettingsEntity(
            id = domainModel.id,
            ar = domainModel.name?.ar?:"",
            en =  domainModel.name?.en?:""
        )
    }
    /**
     * The input order is kept, and an empty input gives an empty list.
     */
    fun toItemList(entityList: List<ReportsSettingsEntity>): ArrayList<RemoteSettingsNetwork.ReportItem> {
        val reportsList = ArrayList<RemoteSettingsNetwork.ReportItem>()
        entityList.map {
            reportsList.add(mapFromEntity(it))
        }
        return reportsList
    }
}
