/*
 * Supplies an in-memory server data pack that is added to the pack repository at bottom position.
 * Its only data file, a vat infusion JSON, is read from the jar when RemainingMobs.available
 * reports that creature. Otherwise the pack serves just its generated pack.mcmeta. Lookups,
 * listings and namespaces all answer from the files map.
 */
package dorvefen;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the mod bus, where AddPackFindersEvent is posted.
 */
@Mod.EventBusSubscriber(modid="thaumicconcilium", bus=Mod.EventBusSubscriber.Bus.MOD)
public final class ConciliumMobDataPack extends AbstractPackResources {
	/**
	 * LinkedHashMap keeps insertion order when files are listed.
	 */
	private final Map<ResourceLocation,byte[]> files=new LinkedHashMap<>();
	/**
	 * A missing bundled resource throws NullPointerException and a read failure becomes
	 * IllegalStateException, so either one aborts pack creation.
	 */
	public ConciliumMobDataPack(String id){super(id,true); if(RemainingMobs.available("dope_squid")) try(var stream=Objects.requireNonNull(getClass().getResourceAsStream("/dorvefen/optional/dope_squid.json"))) {files.put(ResourceLocation.parse("thaumicconcilium:vat_infusions/dope_squid.json"),stream.readAllBytes());} catch(IOException e){throw new IllegalStateException(e);}}
	@SubscribeEvent public static void packs(AddPackFindersEvent e){ if(e.getPackType()!=PackType.SERVER_DATA) return; String id="thaumicconcilium_optional_mobs";
		// Each call through the constructor reference builds a fresh instance that rereads the
		// JSON; requireNonNull makes a null metadata result fail here.
		var resources=(Pack.ResourcesSupplier)ConciliumMobDataPack::new; var pack=Pack.m_245512_(id,Component.m_237113_("Thaumic Concilium optional creatures"),true,resources,Objects.requireNonNull(Pack.m_246334_(id,resources)),PackType.SERVER_DATA,Pack.Position.BOTTOM,true,PackSource.f_10528_); e.addRepositorySource(out->out.accept(pack)); }
	@Override public IoSupplier<InputStream> m_8017_(String... path){return path.length==1&&path[0].equals("pack.mcmeta")?()->new ByteArrayInputStream("{\"pack\":{\"pack_format\":15,\"description\":\"Thaumic Concilium optional creatures\"}}".getBytes(StandardCharsets.UTF_8)):null;}
	/**
	 * Each open returns a new stream over the stored bytes, so separate readers never share a read
	 * position.
	 */
	@Override public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location){var data=type==PackType.SERVER_DATA?files.get(location):null; return data==null?null:()->new ByteArrayInputStream(data);}
	/**
	 * A key is listed only when its m_135827_ equals namespace and, for a non-empty prefix, its
	 * m_135815_ starts with the prefix plus a slash.
	 */
	@Override public void m_8031_(PackType type, String namespace, String prefix, PackResources.ResourceOutput out){if(type==PackType.SERVER_DATA) files.forEach((key,data)->{if(key.m_135827_().equals(namespace)&&(prefix.isEmpty()||key.m_135815_().startsWith(prefix+"/"))) out.accept(key,()->new ByteArrayInputStream(data));});}
	@Override public Set<String> m_5698_(PackType type){return type==PackType.SERVER_DATA?Set.of("thaumicconcilium"):Set.of();}
	@Override public void close(){}
}
