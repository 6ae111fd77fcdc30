package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/** The assistant's answer in a channel message (protobuf): type = 1, nlg = 2, skill = 3. */
public final class Result extends GeneratedMessageLite<Result, Result.Builder> {
    private static final Result DEFAULT_INSTANCE;
    private static volatile Parser<Result> PARSER = null;
    private String type_ = "";
    private String nlg_ = "";
    private Skill skill_;

    private Result() {
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Result parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public String getType() {
        return this.type_;
    }

    public String getNlg() {
        return this.nlg_;
    }

    public boolean hasSkill() {
        return this.skill_ != null;
    }

    public Skill getSkill() {
        return this.skill_ == null ? Skill.getDefaultInstance() : this.skill_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Result();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\t", new Object[]{"type_", "nlg_", "skill_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Result> parser = PARSER;
                if (parser == null) {
                    synchronized (Result.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Result, Builder> {
        private Builder() {
            super(Result.DEFAULT_INSTANCE);
        }
    }

    static {
        Result result = new Result();
        DEFAULT_INSTANCE = result;
        GeneratedMessageLite.registerDefaultInstance(Result.class, result);
    }
}
