/*
 * An abstract JsonCodec subclass that declares no members of its own.
 */
package com.brivono.fs.trframework;

abstract class JsonParcelSerializer<T> extends JsonCodec<T> {
}
