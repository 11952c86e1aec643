package app.jawab.chat.database

/**
 * Settings of the Room database. The database is built with fallbackToDestructiveMigration, so
 * raising DATABASE_VERSION after a change of any table drops the old tables and starts empty.
 */
object Config {
    const val DATABASE_VERSION = 3
}
