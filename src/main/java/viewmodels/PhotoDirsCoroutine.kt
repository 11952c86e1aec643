/*
 * Loads media folders for a folder filter and media type, puts an aggregate folder at the front,
 * and publishes the list through the repository's photoDirs LiveData before calling notifyChanged.
 */
package viewmodels

import android.app.Application
import android.provider.MediaStore
import app.jawab.chat.R
import droidninja.filepicker.models.PhotoDirectory

class PhotoDirsCoroutine
(private val repository: VMMediaPicker, private val folder: String?, private val mediaType: Int) {

    suspend operator fun invoke() {
        val dirs = repository.loadPhotoDirs(folder, mediaType)

        // extra directory put first, holding the items of all the others
        val directory = PhotoDirectory()
        directory.bucketId = null

        // The aggregate is named by media type: images, videos, or all files for any other type.
        val ressource =when (mediaType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> R.string.all_photos
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> R.string.all_videos
            else -> R.string.all_files
        }


            directory.name =
                    repository.getApplication<Application>().applicationContext.getString(ressource)
            // Path and cover come only from the first folder, so if it is empty the aggregate has
            // neither.
            if (dirs.isNotEmpty() && dirs[0].photos.size > 0) {

                directory.folderPath = dirs[0].folderPath
                directory.coverPath = dirs[0].photos[0].path
            }
            for (i in dirs.indices) {
                // Photos are appended in folder order, e.g. folders of 3 and 2 photos give an
                // aggregate of 5 and a list of three folders.
                directory.photos.addAll(dirs[i].photos)
            }





        dirs.add(0, directory)
        repository.photoDirs.postValue(dirs)
        VMMediaPicker.notifyChanged(repository)
    }

}
