// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client;
public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;
    public boolean isFirstPerson() { return this == FIRST_PERSON; } }
