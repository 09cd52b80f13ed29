/*
 * Writes a minimal MP4 by hand in three parts: an ftyp box, one mdat box holding the JPEG frames
 * back to back, and a moov box whose sample tables point into that mdat. Every box is built in
 * memory as length-prefixed bytes, and boxes nest by writing a child's bytes into the parent's
 * body. All frames sit in one chunk that starts right after the mdat header. A reader can
 * therefore find each frame from that chunk offset and the listed sample sizes.
 */
package sprig.wireframe

import com.teldaro.SprigLoggingLevel
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import sprig.names.SprigLogger

/**
 * Encodes same-sized JPEG frames into an MP4 file (ISO base media format) with one Motion-JPEG video
 * track at the given frame rate: each image is one sample, written as it is.
 */
internal class VideoEncoder(
    private val outputPath: File,
    private val width: Int,
    private val height: Int,
    private val frameRate: Int,
) {
    /** Returns the written file, or null when there is nothing to encode or writing fails. */
    fun encode(imageFiles: List<File>): File? {
        // With no frames, no file is created.
        if (imageFiles.isEmpty()) return null
        return try {
            // All frames are read first, so the mdat size is known before any frame is written.
            val frames = imageFiles.map { it.readBytes() }
            val ftyp = box("ftyp") { writeAscii("isom"); writeInt(512); writeAscii("isommp41") }
            // ftyp is 24 bytes (an 8-byte header plus a 16-byte body), and the mdat header adds 8
            // more. The first frame therefore starts at offset 32.
            val dataOffset = ftyp.size + 8
            // Creates any missing parent directories. An existing file is overwritten.
            outputPath.parentFile?.mkdirs()
            outputPath.outputStream().buffered().use { out ->
                out.write(ftyp)
                // The mdat size includes its own 8-byte header. For example, three frames of 1000
                // bytes give 3008.
                DataOutputStream(out).writeInt(8 + frames.sumOf { it.size })
                out.write("mdat".toByteArray())
                frames.forEach { out.write(it) }
                // moov is written last, once every frame size is known.
                out.write(moov(frames.map { it.size }, dataOffset))
            }
            outputPath
        } catch (e: Exception) {
            SprigLogger.sendLoggingEvent("[VideoEncoder] Encoding failed: ${e.message}", SprigLoggingLevel.ERROR)
            null
        }
    }

    private fun moov(sizes: List<Int>, dataOffset: Int): ByteArray {
        val count = sizes.size
        // Integer division gives the duration in milliseconds. For example, 25 frames at 10 fps
        // give 2500, and 7 frames at 3 fps give 2333 because the fraction is dropped.
        val durationMs = count * 1000 / frameRate
        // This is the identity transform in the format's fixed-point form: 1.0 in 16.16 for the
        // scale entries and 1.0 in 2.30 for the last.
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        return box("moov") {
            write(box("mvhd") {
                // The movie header has zero creation and modification times and a timescale of
                // 1000, so durationMs is in its units. Rate and volume are set to 1.0, and the
                // final 2 is the next free track id.
                writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(durationMs)
                writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); matrix.forEach { writeInt(it) }
                write(ByteArray(24)); writeInt(2)
            })
            write(box("trak") {
                write(box("tkhd") {
                    // Flags 3 marks the track as enabled and part of the movie, with track id 1.
                    // Width and height are stored as 16.16 fixed point, which is why they are
                    // shifted.
                    writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(durationMs)
                    write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0); writeShort(0)
                    matrix.forEach { writeInt(it) }; writeInt(width shl 16); writeInt(height shl 16)
                })
                write(box("mdia") {
                    // Using frameRate as the media timescale means the media duration is simply
                    // the frame count.
                    write(box("mdhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(frameRate); writeInt(count); writeShort(0x55C4); writeShort(0) })
                    write(box("hdlr") { writeInt(0); writeInt(0); writeAscii("vide"); write(ByteArray(12)); writeAscii("VideoHandler"); writeByte(0) })
                    write(box("minf") {
                        write(box("vmhd") { writeInt(1); write(ByteArray(8)) })
                        write(box("dinf") { write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) }) })
                        write(box("stbl") {
                            write(box("stsd") {
                                writeInt(0); writeInt(1)
                                write(box("jpeg") {
                                    write(ByteArray(6)); writeShort(1); write(ByteArray(16))
                                    writeShort(width); writeShort(height); writeInt(0x480000); writeInt(0x480000)
                                    writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
                                })
                            })
                            // Each sample lasts one timescale unit, which is one frame at
                            // frameRate.
                            write(box("stts") { writeInt(0); writeInt(1); writeInt(count); writeInt(1) })
                            // One chunk holds all count samples.
                            write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(count); writeInt(1) })
                            // A default size of 0 means a size is listed for each sample, in frame
                            // order.
                            write(box("stsz") { writeInt(0); writeInt(0); writeInt(count); sizes.forEach { writeInt(it) } })
                            // This is the absolute file offset of the single chunk. It must equal
                            // the dataOffset computed in encode, where the first frame is written.
                            write(box("stco") { writeInt(0); writeInt(1); writeInt(dataOffset) })
                        })
                    })
                })
            })
        }
    }

    private fun DataOutputStream.writeAscii(text: String) = write(text.toByteArray(Charsets.US_ASCII))

    private fun box(type: String, content: DataOutputStream.() -> Unit): ByteArray {
        // The body is built first so its length is known. The size then counts the 8-byte header,
        // so an empty body gives an 8-byte box.
        val body = ByteArrayOutputStream().also { DataOutputStream(it).content() }.toByteArray()
        return ByteArrayOutputStream().also {
            DataOutputStream(it).apply { writeInt(8 + body.size); writeAscii(type); write(body) }
        }.toByteArray()
    }
}
