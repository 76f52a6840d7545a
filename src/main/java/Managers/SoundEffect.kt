/*
 * Maps each sound effect to its raw audio resource ID. The when has no else branch, so each new
 * constant must be given a file here before the code compiles. Several constants, such as Meow,
 * use a resource whose name differs from the constant's.
 */
package Managers

import com.ralvarel.lifesimulator.R

enum class SoundEffect {
    Whoosh,
    Pop,
    Pop2,
    Important,
    Victory,
    Coin,
    Bell,
    Siren,
    BabyCry,
    Plane,
    Bark,
    Meow,
    Fish,
    GuineaPig,
    BirdCall,
    Duck,
    Turkey;

    val fileId get() = when(this) {
        Whoosh -> R.raw.whoosh
        Pop -> R.raw.pop
        Pop2 -> R.raw.pop2
        Important -> R.raw.important
        Victory -> R.raw.victory
        Coin -> R.raw.coin
        Bell -> R.raw.bell
        Siren -> R.raw.siren
        BabyCry -> R.raw.babycry
        Plane -> R.raw.plane
        Bark -> R.raw.bark
        Meow -> R.raw.cat
        Fish -> R.raw.fish
        GuineaPig -> R.raw.guineapig
        BirdCall -> R.raw.birdcall
        Duck -> R.raw.duck
        Turkey -> R.raw.turkey
    }
}
