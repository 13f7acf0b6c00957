/*
 * Holds a user record with four optional fields (gender, age, id, source) and reads or writes it
 * through a Protocol, picking the serialization scheme registered for the protocol's scheme type.
 * Presence differs by field: gender, id and source count as set when non-null, while the primitive
 * age tracks presence in bit 0 of setFieldsBitfield. The standard scheme writes tagged fields and
 * a stop marker, and skips unknown or mistyped fields on read. The tuple scheme writes a four-bit
 * presence mask followed by only the present values, in a fixed order both sides must share.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class UserInfo implements
        Struct,
        Serializable,
        Cloneable
{
    /**
     * Descriptors pair each field's name with a type code and numeric field id; the standard
     * scheme emits them as field headers and matches incoming headers against the same ids and
     * type codes.
     */
    private static final TStruct STRUCT_DESC = new TStruct("UserInfo");

    private static final TField GENDER_FIELD_DESC = new TField("gender", (byte) 8, (short) 1);
    private static final TField AGE_FIELD_DESC = new TField("age", (byte) 8, (short) 2);
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 3);
    private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 11, (short) 4);

    /**
     * Filled in the static block; read and write look up the factory here by the protocol's scheme
     * type, so an unregistered type gives null and the chained call throws NullPointerException.
     */
    private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEMES = new HashMap<>();

    public static final Map<Field2, FieldMetaData> metaDataMap;

    private static final int NO_FLAGS = 0;
    /**
     * Bit 0 records whether age has been set; object fields need no bit because null already means
     * unset.
     */
    private byte setFieldsBitfield = 0;

    private Field2[] optionals;

    public Gender gender;
    public int age;
    public String id;
    public String source;

    @Override
    public FieldIdentifier fieldForId(int fieldId) {
        return findFieldById(fieldId);
    }

    @Override
    public Struct deepCopy() {
        return copy();
    }

    private static class UserInfoStandardSchemeFactory implements SchemeFactory {
        @Override
        public UserInfo.UserInfoStandardScheme getScheme() {
            return new UserInfo.UserInfoStandardScheme();
        }
    }

    /**
     * Tag-based encoding: each field carries its own id and type, so fields may arrive in any
     * order and unknown ones can be skipped.
     */
    private static class UserInfoStandardScheme extends StandardScheme<UserInfo> {
        @Override
        public void read(Protocol prot, UserInfo struct) throws ReadException {
            prot.readStructBegin();
            // Reads field headers until one with type 0 arrives, which marks the end of the
            // struct.
            while (true) {
                TField schemeField = prot.readFieldBegin();
                if (schemeField.type == 0) break;
                switch (schemeField.id) {
                    case 1:
                        // A value is only taken when its type code matches the one declared for
                        // that id; otherwise it is skipped so a mismatched or newer sender does
                        // not desynchronize the stream.
                        if (schemeField.type == 8) {
                            struct.gender = Gender.findByValue(prot.readI32());
                            // setGenderIsSet(true) changes nothing, so gender's presence
                            // afterwards rests only on whether the assigned value is non-null.
                            struct.setGenderIsSet(true);
                        } else {
                            ProtocolUtil.skip(prot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            struct.age = prot.readI32();
                            struct.setAgeIsSet(true);
                        } else {
                            ProtocolUtil.skip(prot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.id = prot.readString();
                            struct.setIdIsSet(true);
                        } else {
                            ProtocolUtil.skip(prot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 11) {
                            struct.source = prot.readString();
                            struct.setSourceIsSet(true);
                        } else {
                            ProtocolUtil.skip(prot, schemeField.type);
                        }
                        break;
                    default:
                        ProtocolUtil.skip(prot, schemeField.type);
                }
                // Called for every header, whether the value was read or skipped, to keep begin
                // and end calls balanced.
                prot.readFieldEnd();
            }
            prot.readStructEnd();
            struct.validate();
        }

        @Override
        public void write(Protocol prot, UserInfo struct) {
            struct.validate();
            prot.writeStructBegin(STRUCT_DESC);
            if (struct.gender != null && struct.isSetGender()) {
                prot.writeFieldBegin(GENDER_FIELD_DESC);
                prot.writeI32(struct.gender.getValue());
                prot.writeFieldEnd();
            }
            // Age has no null state, so only the bitfield decides whether it is emitted; an unset
            // age is left out even when non-zero.
            if (struct.isSetAge()) {
                prot.writeFieldBegin(AGE_FIELD_DESC);
                prot.writeI32(struct.age);
                prot.writeFieldEnd();
            }
            if (struct.id != null && struct.isSetId()) {
                prot.writeFieldBegin(ID_FIELD_DESC);
                prot.writeString(struct.id);
                prot.writeFieldEnd();
            }
            if (struct.source != null && struct.isSetSource()) {
                prot.writeFieldBegin(SOURCE_FIELD_DESC);
                prot.writeString(struct.source);
                prot.writeFieldEnd();
            }
            // The stop marker is what ends the read loop on the other side; without it the reader
            // would keep reading field headers.
            prot.writeFieldStop();
            prot.writeStructEnd();
        }
    }

    private static class UserInfoTupleSchemeFactory implements SchemeFactory {
        @Override
        public UserInfo.UserInfoTupleScheme getScheme() {
            return new UserInfo.UserInfoTupleScheme();
        }
    }

    /**
     * Compact encoding with no per-field headers; correctness depends on writer and reader
     * agreeing on the bit positions and value order below.
     */
    private static class UserInfoTupleScheme extends TupleScheme {
        @Override
        public void read(Protocol prot, Struct struct) throws ReadException {
            readTuple(prot, (UserInfo) struct);
        }

        @Override
        public void write(Protocol prot, Struct struct) {
            writeTuple(prot, (UserInfo) struct);
        }

        public void writeTuple(Protocol prot, UserInfo struct) {
            TupleProtocol oprot = (TupleProtocol) prot;
            // Bit positions 0 to 3 follow the field order gender, age, id, source; e.g. with only
            // age and id set, bits 1 and 2 are written, then the age as I32, then the id string.
            BitSet optionals = new BitSet();
            if (struct.isSetGender()) optionals.set(0);
            if (struct.isSetAge()) optionals.set(1);
            if (struct.isSetId()) optionals.set(2);
            if (struct.isSetSource()) optionals.set(3);
            oprot.writeBitSet(optionals, 4);
            if (struct.isSetGender()) {
                oprot.writeI32(struct.gender.getValue());
            }
            if (struct.isSetAge()) {
                oprot.writeI32(struct.age);
            }
            if (struct.isSetId()) {
                oprot.writeString(struct.id);
            }
            if (struct.isSetSource()) {
                oprot.writeString(struct.source);
            }
        }

        public void readTuple(Protocol prot, UserInfo struct) throws ReadException {
            TupleProtocol iprot = (TupleProtocol) prot;
            // The four bits must be read before any value because they alone say which values
            // follow and in what sequence.
            BitSet incoming = iprot.readBitSet(4);
            if (incoming.get(0)) {
                struct.gender = Gender.findByValue(iprot.readI32());
                struct.setGenderIsSet(true);
            }
            if (incoming.get(1)) {
                struct.age = iprot.readI32();
                struct.setAgeIsSet(true);
            }
            if (incoming.get(2)) {
                struct.id = iprot.readString();
                struct.setIdIsSet(true);
            }
            if (incoming.get(3)) {
                struct.source = iprot.readString();
                struct.setSourceIsSet(true);
            }
        }
    }

    public enum Field2 implements FieldIdentifier {
        GENDER((short) 1, "gender"),
        AGE((short) 2, "age"),
        ID((short) 3, "id"),
        SOURCE((short) 4, "source");

        /**
         * Built once from every constant so findByName is a single map lookup; an unknown name
         * returns null.
         */
        private static final Map<String, UserInfo.Field2> BY_NAME = new HashMap<>();

        static {
            for (UserInfo.Field2 field : EnumSet.allOf(UserInfo.Field2.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        private final short thriftId;
        private final String fieldName;

        /**
         * Maps the numeric field id to its constant, returning null for any id outside 1 to 4
         * rather than throwing.
         */
        public static UserInfo.Field2 findByThriftId(int fieldId) {
            UserInfo.Field2 fields;
            switch (fieldId) {
                case 1:
                    fields = GENDER;
                    break;
                case 2:
                    fields = AGE;
                    break;
                case 3:
                    fields = ID;
                    break;
                case 4:
                    fields = SOURCE;
                    break;
                default:
                    fields = null;
                    break;
            }
            return fields;
        }

        public static UserInfo.Field2 findByThriftIdOrThrow(int fieldId) {
            UserInfo.Field2 fields = findByThriftId(fieldId);
            if (fields == null) {
                // E.g. an id of 5 fails here with the message "Field 5 doesn't exist!".
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        public static UserInfo.Field2 findByName(String name) {
            return BY_NAME.get(name);
        }

        Field2(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftId() {
            return this.thriftId;
        }

        @Override
        public String getFieldName() {
            return this.fieldName;
        }
    }


    public UserInfo()
    {
        this.optionals = new Field2[]{Field2.GENDER, Field2.AGE, Field2.ID, Field2.SOURCE};
    }

    /**
     * Copies the bitfield first so age keeps its presence flag; object fields are copied by
     * reference, which shares the same String and enum instances.
     */
    public UserInfo(UserInfo other) {
        this();
        this.setFieldsBitfield = other.setFieldsBitfield;
        if (other.isSetGender()) {
            this.gender = other.gender;
        }
        this.age = other.age;
        if (other.isSetId()) {
            this.id = other.id;
        }
        if (other.isSetSource()) {
            this.source = other.source;
        }
    }

    public UserInfo copy() {
        return new UserInfo(this);
    }

    @Override
    public void clear() {
        // Nulling the object fields is what unsets them; age needs both its bit cleared and its
        // value reset to 0.
        this.gender = null;
        this.setAgeIsSet(false);
        this.age = 0;
        this.id = null;
        this.source = null;
    }

    public Gender getGender() {
        return this.gender;
    }

    public UserInfo setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    /**
     * Unsetting gender and setting it to null are the same operation, as with id and source below.
     */
    public void unsetGender() {
        this.gender = null;
    }

    public boolean isSetGender() {
        return this.gender != null;
    }

    /**
     * Only false has an effect; passing true cannot mark gender present, since presence is derived
     * from a non-null value.
     */
    public void setGenderIsSet(boolean value) {
        if (!value) {
            this.gender = null;
        }
    }

    public int getAge() {
        return this.age;
    }

    /**
     * Records presence along with the value, so even an age of 0 set here is written out.
     */
    public UserInfo setAge(int age) {
        this.age = age;
        this.setAgeIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit; the stored age stays and getAge still returns it.
     */
    public void unsetAge() {
        this.setFieldsBitfield = BitFieldUtils.clearBit(this.setFieldsBitfield, 0);
    }

    public boolean isSetAge() {
        return BitFieldUtils.isSet(this.setFieldsBitfield, 0);
    }

    public void setAgeIsSet(boolean value) {
        this.setFieldsBitfield = BitFieldUtils.setBit(this.setFieldsBitfield, 0, value);
    }

    public String getId() {
        return this.id;
    }

    public UserInfo setId(String id) {
        this.id = id;
        return this;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public String getSource() {
        return this.source;
    }

    public UserInfo setSource(String source) {
        this.source = source;
        return this;
    }

    public void unsetSource() {
        this.source = null;
    }

    public boolean isSetSource() {
        return this.source != null;
    }

    public void setSourceIsSet(boolean value) {
        if (!value) {
            this.source = null;
        }
    }

    public UserInfo.Field2 findFieldById(int fieldId) {
        return UserInfo.Field2.findByThriftId(fieldId);
    }

    /**
     * Dispatches to the scheme matching the protocol, so the same object can be read through
     * either encoding.
     */
    @Override
    public void read(Protocol prot) throws ReadException {
        SCHEMES.get(prot.getSchemeType()).getScheme().read(prot, this);
    }

    @Override
    public void write(Protocol prot) throws WriteException {
        SCHEMES.get(prot.getSchemeType()).getScheme().write(prot, this);
    }

    /**
     * Lists only set fields, separated by commas; e.g. with age 30 and id "a" set, the result is
     * "UserInfo(age:30, id:a)". An age whose bit is clear is omitted even when non-zero.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserInfo(");
        boolean first = true;
        if (this.isSetGender()) {
            sb.append("gender:");
            if (this.gender == null) {
                sb.append("null");
            } else {
                sb.append(this.gender);
            }
            first = false;
        }
        if (this.isSetAge()) {
            if (!first) sb.append(", ");
            sb.append("age:");
            sb.append(this.age);
            first = false;
        }
        if (this.isSetId()) {
            if (!first) sb.append(", ");
            sb.append("id:");
            if (this.id == null) {
                sb.append("null");
            } else {
                sb.append(this.id);
            }
            first = false;
        }
        if (this.isSetSource()) {
            if (!first) sb.append(", ");
            sb.append("source:");
            if (this.source == null) {
                sb.append("null");
            } else {
                sb.append(this.source);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() {
    }

    /**
     * Encodes the struct through a StreamProtocol over the object stream and rethrows a
     * WriteException as IOException carrying only its message.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
        try {
            this.write(new StreamProtocol(new StreamTransport(out)));
        } catch (WriteException e) {
            throw new IOException(e.getMessage());
        }
    }

    private void readFromStream(ObjectInputStream in) throws IOException {
        try {
            // Clears the age bit before reading so age's presence reflects only what the stream
            // contains, not earlier state.
            this.setFieldsBitfield = 0;
            this.read(new StreamProtocol(new StreamTransport(in)));
        } catch (ReadException e) {
            throw new IOException(e.getMessage());
        }
    }

    static {
        // Registers both encodings under the scheme classes that read and write use as lookup
        // keys.
        SCHEMES.put(StandardScheme.class, new UserInfoStandardSchemeFactory());
        SCHEMES.put(TupleScheme.class, new UserInfoTupleSchemeFactory());

        // Per-field metadata keyed by Field2, exposed read-only through metaDataMap and also
        // registered against UserInfo.class for lookup elsewhere.
        Map tmpMap = new EnumMap(Field2.class);
        tmpMap.put(UserInfo.Field2.GENDER, new FieldMetaData("gender", (byte) 2, new MapMetaData((byte) 16, Gender.class)));
        tmpMap.put(UserInfo.Field2.AGE, new FieldMetaData("age", (byte) 2, new FieldValueMetaData((byte) 8)));
        tmpMap.put(UserInfo.Field2.ID, new FieldMetaData("id", (byte) 2, new FieldValueMetaData((byte) 11)));
        tmpMap.put(UserInfo.Field2.SOURCE, new FieldMetaData("source", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(UserInfo.class, metaDataMap);
    }
}
