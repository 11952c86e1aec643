/*
 * Converts between the stored JawabServiceEntity and the JawabServiceModel.Result.JawabCategory
 * model in both directions. Bilingual texts map field by field between the embedded objects and
 * the model's Label, Title, PlaceHolder and Category, with any missing object or text turned into
 * empty strings. The slider image list passes through the shared Gson instance as a JSON array
 * string. toItemList applies mapFromEntity to each row of a query result.
 */
package app.jawab.chat.database.jawabservices

import app.jawab.chat.model.JawabServiceModel
import com.google.gson.Gson

class JawabServicesCacheMapper(private val gson: Gson){
    // map our database model to our domain model
    fun mapFromEntity(entity: JawabServiceEntity) : JawabServiceModel.Result.JawabCategory{
       // A null embedded object, which Room gives when all its columns are null, becomes a model
       // object with empty strings. Gson returns null for a null slider_images string, so the list
       // is then null.
       return JawabServiceModel.Result.JawabCategory(
            icon =  entity.icon,
            id = entity.id,
            label_2 = JawabServiceModel.Label(
                en = entity.label?.label_en ?: "",
                ar = entity.label?.label_ar ?: "",
            ),
            name = entity.name,
            package_id = entity.package_id,
            type = entity.type,
            slider_images = gson.fromJson(entity.slider_images,Array<String>::class.java)?.asList(),
            isVisible = entity.isVisible,
            title_2 = JawabServiceModel.Title(
                en = entity.title?.text_en ?: "",
                ar = entity.title?.text_ar ?: ""
            ),
            placeholder = JawabServiceModel.PlaceHolder(
                en = entity.placeholder?.placeholder_en ?: "",
                ar = entity.placeholder?.placeholder_ar ?: ""
            ),
            category_2 = JawabServiceModel.Category(
                en = entity.category?.category_en ?: "",
                ar = entity.category?.category_ar ?: ""
            ),
            init_url = entity.init_url
        )
    }

    // map our domain model to our database model
    fun mapToEntity(domainModel: JawabServiceModel.Result.JawabCategory) : JawabServiceEntity{
        // Missing model texts are stored as empty strings, so null and empty cannot be told apart
        // when read back. A list of "a" and "b" is stored as the text ["a","b"].
        return JawabServiceEntity(
            id = domainModel.id,
            icon = domainModel.icon,
            label = JawabServiceLabel(
                label_en = domainModel.label_2?.en ?: "",
                label_ar = domainModel.label_2?.ar ?: ""
            ),
            name = domainModel.name,
            package_id = domainModel.package_id,
            type = domainModel.type,
            slider_images = gson.toJson(domainModel.slider_images),
            isVisible = domainModel.isVisible,
            title = JawabServiceTitle(
                text_en = domainModel.title_2?.en ?: "",
                text_ar = domainModel.title_2?.ar ?: ""
            ),
            placeholder = JawabServicePlaceHolder(
                placeholder_en = domainModel.placeholder?.en ?: "",
                placeholder_ar = domainModel.placeholder?.ar ?: ""
            ),
            category =  JawabServiceCategory(
                category_en = domainModel.category_2?.en ?: "",
                category_ar = domainModel.category_2?.ar ?: ""
            ),
            init_url = domainModel.init_url
        )
    }

    /**
     * Keeps the input order; an empty input gives an empty list.
     */
    fun toItemList(allJServices: List<JawabServiceEntity>): ArrayList<JawabServiceModel.Result.JawabCategory>{
        val list = arrayListOf<JawabServiceModel.Result.JawabCategory>()
        allJServices.map {
            list.add(mapFromEntity(it))
        }
        return list
    }
}
