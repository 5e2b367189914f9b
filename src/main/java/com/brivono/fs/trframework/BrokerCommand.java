/*
 * Builds the byte frame of one command for a peripheral, together with the ids used to match its
 * reply and its error acknowledgement. A command either wraps raw bytes or starts from a command
 * id. In the second case the id is written as the first byte, and callers append fields with the
 * write methods. Each write method grows the buffer if needed and advances length. toByteArray
 * returns a copy of the bytes written so far.
 */
package com.brivono.fs.trframework;

class BrokerCommand {
    /**
     * Backing array; only the first length bytes are meaningful, and the rest is spare capacity.
     */
    private byte[] buffer = new byte[1024];
    /**
     * Id expected in an error acknowledgement; it differs from commandId for ReadMemory, for the
     * two-argument constructor and for protocol messages.
     */
    int ackErrorId;
    /**
     * Set true only by the NextGenProtocol constructor.
     */
    boolean ackRequired = false;

    int commandId;
    int commandType;
    private int length = 0;
    /**
     * Id of the expected reply; it differs from commandId only in the NextGenProtocol constructor.
     */
    public int replyId;

    /**
     * Wraps an existing frame: the first byte supplies commandId, commandType and ackErrorId, and
     * length covers the whole copy. With null or empty data the ids stay 0. A frame starting with
     * ReadMemory (64) expects ReadMemoryError (66) as its error reply.
     */
    BrokerCommand(byte[] data) {
        Logger.logDebug(getClass(), "ctor", "Creating raw broker command: " + HexCodec.toHex(data));
        this.buffer = ArrayCopy.copy(data);
        if (this.buffer != null && this.buffer.length > 0) {
            this.ackRequired = false;
            byte firstByte = this.buffer[0];
            this.commandId = firstByte;
            this.commandType = firstByte;
            this.ackErrorId = firstByte;
            this.length = this.buffer.length;
        }
        if (this.commandId == CommandId.ReadMemory.code) {
            this.ackErrorId = CommandId.ReadMemoryError.code;
        }
        this.replyId = this.commandId;
    }

    BrokerCommand(CommandId commandId) {
        this(commandId, commandId);
    }

    BrokerCommand(CommandId commandId, CommandId ackErrorCommand) {
        this.ackRequired = false;
        this.commandId = commandId.code;
        this.replyId = this.commandId;
        this.ackErrorId = ackErrorCommand.code;
        this.commandType = this.commandId;
        writeUnsignedByte(this.commandId);
        Logger.logDebug(getClass(), "ctor", "Creating broker command, commandId: " + commandId + ", ackErrorId: " + ackErrorCommand);
    }

    /**
     * Protocol-message form: the reply and error ids both come from replyMsg, commandType is
     * supplied separately, and an acknowledgement is required.
     */
    BrokerCommand(NextGenProtocol.TypeMsg typeMsg, NextGenProtocol.TypeMsg replyMsg, int commandType) {
        this.ackRequired = true;
        this.commandId = typeMsg.getNumber();
        this.replyId = replyMsg.getNumber();
        this.ackErrorId = this.replyId;
        this.commandType = commandType;
        writeUnsignedByte(this.commandId);
        Logger.logDebug(getClass(), "ctor", "Creating broker command, commandId: " + this.commandId + ", ackErrorId: " + this.ackErrorId);
    }

    /**
     * Grows to double the current size, or to exactly what is needed if that is larger. For
     * example, with a 1024-byte array and length 1020, writing 8 bytes allocates max(2048, 1028) =
     * 2048 bytes and copies the 1020 used ones.
     */
    private void ensureCapacity(int count) {
        byte[] current = this.buffer;
        if (this.length + count > current.length) {
            byte[] grown = new byte[Math.max(current.length * 2, this.length + count)];
            ByteUtils.copyBytes(current, 0, grown, 0, this.length);
            this.buffer = grown;
        }
    }

    /**
     * Copies only the written prefix. If the copy fails it logs the error and returns an empty
     * array, never null.
     */
    byte[] toByteArray() {
        byte[] data;
        try {
            data = ArrayCopy.copyRange(this.buffer, 0, this.length);
        } catch (Exception e) {
            Logger.logError(getClass(), "data", e);
            data = null;
        }
        return data == null ? new byte[0] : data;
    }

    void writeUnsignedByte(int value) {
        ensureCapacity(1);
        byte[] target = this.buffer;
        int offset = this.length;
        // ByteUtils returns the number of bytes it wrote, and that number is added to length.
        this.length = offset + ByteUtils.writeUInt8(target, offset, value);
    }

    /**
     * Reserves two bytes; byteOrder is passed unchanged to ByteUtils, which arranges them.
     */
    void writeUnsignedShort(int value, int byteOrder) {
        ensureCapacity(2);
        byte[] target = this.buffer;
        int offset = this.length;
        this.length = offset + ByteUtils.writeUInt16(byteOrder, target, offset, value);
    }

    /**
     * Takes a long so that unsigned 32-bit values fit; four bytes are reserved.
     */
    void writeInt(long value, int byteOrder) {
        ensureCapacity(4);
        byte[] target = this.buffer;
        int offset = this.length;
        this.length = offset + ByteUtils.writeUInt32(byteOrder, target, offset, value);
    }

    void writeByte(byte value) {
        ensureCapacity(1);
        byte[] target = this.buffer;
        int offset = this.length;
        this.length = offset + ByteUtils.writeByte(target, offset, value);
    }

    /**
     * Appends the whole array; a null array throws before length changes.
     */
    void writeBytes(byte[] bytes) {
        ensureCapacity(bytes.length);
        byte[] target = this.buffer;
        int offset = this.length;
        this.length = offset + ByteUtils.copyBytes(bytes, 0, target, offset, bytes.length);
    }
}
