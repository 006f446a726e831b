/*
 * Record payload carrying one UUID, identified by the mod's "hello" id.
 */
package de.lanlaria.itzclient.network;

import de.lanlaria.itzclient.ItzClient;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The hello a mod user sends on join; the server relays it with the sender's UUID.
 */
public record CatClientHelloPayload(UUID playerUuid) implements class_8710 {
    public static final class_8710.class_9154<CatClientHelloPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(ItzClient.MOD_ID, "hello"));
    /**
     * Encodes the single UUID field with class_4844.field_48453, reading it through playerUuid and
     * rebuilding the record with the canonical constructor.
     */
    public static final class_9139<class_9129, CatClientHelloPayload> CODEC =
            class_9139.method_56434(class_4844.field_48453, CatClientHelloPayload::playerUuid, CatClientHelloPayload::new);

    /**
     * Every instance returns the same shared ID constant.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
