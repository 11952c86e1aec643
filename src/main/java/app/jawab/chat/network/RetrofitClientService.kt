/*
 * Declares an empty class with no members or constructor parameters.
 */
package app.jawab.chat.network

class RetrofitClientService
