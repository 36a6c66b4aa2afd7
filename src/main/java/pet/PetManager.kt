package pet

/** The pet's state holder, under the name the home screens use. */
typealias PetManager = app.pet.handle.PetState
