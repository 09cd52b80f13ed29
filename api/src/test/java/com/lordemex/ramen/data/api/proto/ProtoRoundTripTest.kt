/*
 * Checks that generated protobuf messages come back unchanged after an encode then decode, for
 * packed repeated enums, nested messages, maps of messages, unknown fields and the plus merge.
 * Each test builds a message with its Builder, or decodes hand-written bytes, then runs encode and
 * the companion's decode. It compares the results with equals and reads back a field or two. The
 * unknown-field tests rely on decode keeping undeclared fields by number and on encode writing
 * them back, byte for byte, after the known field.
 */
package com.lordemex.ramen.data.api.proto

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Messages built with their Builders encode to bytes and decode back equal. */
class ProtoRoundTripTest {

    @Test
    fun searchCriteriaWithPackedRepeatedEnumAndNestedFields() {
        // The category ids 1, 300 and 70000 take one, two and three varint bytes.
        // Item.Status.fromValue(2) builds an enum from its number, so the list mixes a named
        // constant with a looked-up one.
        val criteria = SearchCriteria.Builder()
            .keyword("desk lamp")
            .categoryId(listOf(1, 300, 70000))
            .status(listOf(Item.Status.ON_SALE, Item.Status.fromValue(2)))
            .sort(SearchCriteria.Sort.LOWEST_PRICE)
            .createdTime(MinMaxConstraint.Builder().min(5L).max(1L shl 40).build())
            .excludeItemIds(listOf("m1", "m2"))
            .build()

        // Decoding exactly the bytes that encode produced lets one equals check cover every field
        // at once.
        val bytes = criteria.encode()
        val decoded = SearchCriteria.decode(bytes)

        assertEquals(criteria, decoded)
        assertEquals(listOf(1, 300, 70000), decoded.categoryId)
        // The value 1 shl 40 lies outside Int's range, so this exercises the 64-bit varint path.
        assertEquals(1L shl 40, decoded.createdTime.max)
        // protoSize must match the encoded length, because nested messages use it for their length
        // prefixes.
        assertEquals(bytes.size, criteria.protoSize)
    }

    @Test
    fun dataSetMapsOfMessages() {
        val item = Item.Builder().id("m1").name("desk").build()
        // User() has no fields set, so an empty nested message has to survive as a map value too.
        val dataSet = DataSet.Builder()
            .items(mapOf("m1" to item, "m2" to Item.Builder().id("m2").build()))
            .users(mapOf("u1" to User()))
            .build()

        val decoded = DataSet.decode(dataSet.encode())

        assertEquals(dataSet, decoded)
        assertEquals("desk", decoded.items.getValue("m1").name)
    }

    @Test
    fun unknownFieldsAreKeptAndWrittenBack() {
        // Only min is set, so known holds that single field, and extra is appended after it.
        val known = MinMaxConstraint.Builder().min(7L).build().encode()
        // field 99 as a varint (tag 99 << 3 = 792) and field 100 as a string, which this message doesn't declare
        val extra = byteArrayOf(0x98.toByte(), 0x06, 0x2A, 0xA2.toByte(), 0x06, 0x02, 'h'.code.toByte(), 'i'.code.toByte())

        val decoded = MinMaxConstraint.decode(known + extra)

        assertEquals(7L, decoded.min)
        // unknownFields is keyed by field number, so both 99 and 100 must be present even though
        // their wire types differ.
        assertEquals(setOf(99, 100), decoded.unknownFields.keys)
        // This compares bytes, not messages: the unknown fields must come back in their original
        // order and form, after the known field.
        assertArrayEquals(known + extra, decoded.encode())
    }

    @Test
    fun pbandkMessagesWithRepeatedAndNestedFields() {
        // SalesFeePromotion is built positionally, and the last assertion reads its second
        // argument back as remainingNumber.
        val response = SalesFeeResponse.Builder()
            .version("3")
            .fees(listOf(SalesFee.Builder().parameterId(1).calculatedFee(120).build(), SalesFee.Builder().message("10%").build()))
            .salesFeePromotion(SalesFeePromotion("2026-12-31", 2))
            .build()

        val decoded = SalesFeeResponse.decode(response.encode())

        assertEquals(response, decoded)
        assertEquals(2, decoded.salesFeePromotion.remainingNumber)
    }

    @Test
    fun plusKeepsTheReceiversNestedMessagesListsAndUnknownFields() {
        // field 99 (a varint) on this side, field 100 on the other; nested() wraps one as a message field
        val mine = byteArrayOf(0x98.toByte(), 0x06, 0x01)
        val theirs = byteArrayOf(0xA0.toByte(), 0x06, 0x01)
        // Writes a tag byte (field shl 3 or 2, the length-delimited wire type) and then one length
        // byte, so it only fits fields up to 15 and inner shorter than 128 bytes. For example,
        // field 2 with three bytes gives 0x12, 3, then inner.
        fun nested(field: Int, inner: ByteArray) = byteArrayOf((field shl 3 or 2).toByte(), inner.size.toByte()) + inner
        val both = setOf(99, 100)

        // At the top level, plus must keep both the receiver's field 99 and the other side's field
        // 100.
        assertEquals(both, (HomeUserBalanceItemList.decode(mine) + HomeUserBalanceItemList.decode(theirs)).unknownFields.keys)
        // For a singular nested message, plus merges the two inner messages, so their unknown
        // fields are united too.
        assertEquals(both, (HomeUserBalanceItemList.decode(nested(2, mine)) + HomeUserBalanceItemList.decode(nested(2, theirs))).subItem.unknownFields.keys)
        assertEquals(both, (OrderStatusTierContent.decode(nested(1, mine)) + OrderStatusTierContent.decode(nested(1, theirs))).sellerTier.unknownFields.keys)
        assertEquals(both, (InvitationRequest.decode(nested(4, mine)) + InvitationRequest.decode(nested(4, theirs))).shareableObject.unknownFields.keys)
        // items is repeated, so plus concatenates the lists instead of merging them: the result
        // has two entries, each keeping only its own unknown field.
        val streak = ListingStreakItemResponse.decode(nested(1, mine)) + ListingStreakItemResponse.decode(nested(1, theirs))
        assertEquals(listOf(setOf(99), setOf(100)), streak.items.map { it.unknownFields.keys })
    }
}
