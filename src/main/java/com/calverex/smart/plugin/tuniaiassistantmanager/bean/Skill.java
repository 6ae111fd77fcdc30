package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/** The skill in an assistant's answer (protobuf): type = 1, name = 2, data = 3. */
public final class Skill extends GeneratedMessageLite<Skill, Skill.Builder> {
    private static final Skill DEFAULT_INSTANCE;
    private static volatile Parser<Skill> PARSER = null;
    private String type_ = "";
    private String name_ = "";
    private String data_ = "";

    private Skill() {
    }

    public static Skill getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getType() {
        return this.type_;
    }

    public String getName() {
        return this.name_;
    }

    public String getData() {
        return this.data_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new Skill();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"type_", "name_", "data_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Skill> parser = PARSER;
                if (parser == null) {
                    synchronized (Skill.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<Skill, Builder> {
        private Builder() {
            super(Skill.DEFAULT_INSTANCE);
        }
    }

    static {
        Skill skill = new Skill();
        DEFAULT_INSTANCE = skill;
        GeneratedMessageLite.registerDefaultInstance(Skill.class, skill);
    }
}
