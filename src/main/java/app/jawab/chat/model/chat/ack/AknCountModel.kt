/*
 * Holds mutable counts of members, delivery acknowledgements and read acknowledgements.
 */
package app.jawab.chat.model.chat.ack

data class AknCountModel (var numberOfMembers:Int = 0, var numberOfAknDelivery:Int = 0, var numberOfAknRead:Int = 0)
