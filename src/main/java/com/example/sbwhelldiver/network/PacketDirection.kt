/*
 * The way a registered message travels: up from the client to the server, or down to a client.
 */
package com.example.sbwhelldiver.network

enum class PacketDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
