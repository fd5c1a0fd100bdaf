/*
 * A plain block that cannot be broken by mining (destroy time -1), with 6000 blast resistance and
 * a fixed map colour and sound.
 */
package dorvefen;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public final class VoidRealityBlock extends Block {
    public VoidRealityBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283927_)
                .m_60913_(-1.0F, 6000.0F)
                .m_60918_(SoundType.f_56745_)
                .m_222994_());
    }
}
